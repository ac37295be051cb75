// Stands in for the portal host's page controls.
package com.sapportals.htmlb;

import java.util.TreeMap;

public class GridLayout extends Component {
  private final TreeMap<Integer, TreeMap<Integer, Component>> rows = new TreeMap<>();

  public void addComponent(int row, int column, Component component) {
    rows.computeIfAbsent(row, r -> new TreeMap<>()).put(column, component);
    children.add(component);
  }

  public void render(StringBuilder html) {
    html.append("<table>");
    for (TreeMap<Integer, Component> row : rows.values()) {
      html.append("<tr>");
      for (int column = 1; column <= row.lastKey(); column++) {
        html.append("<td>");
        if (row.containsKey(column))
          row.get(column).render(html);
        html.append("</td>");
      }
      html.append("</tr>");
    }
    html.append("</table>");
  }
}
