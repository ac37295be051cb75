// Stands in for the portal host's page controls.
package com.sapportals.htmlb;

import java.util.Objects;

public class Form extends Component {
  public void addComponent(Component component) {
    children.add(Objects.requireNonNull(component, "no component"));
  }

  // posts back to the same address
  public void render(StringBuilder html) {
    html.append("<form method=\"post\">");
    renderChildren(html);
    html.append("</form>");
  }
}
