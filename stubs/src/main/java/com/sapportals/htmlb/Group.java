// Stands in for the portal host's page controls.
package com.sapportals.htmlb;

public class Group extends Component {
  private String title;

  public void setTitle(String title) {
    this.title = title;
  }

  public void addComponent(Component component) {
    children.add(component);
  }

  public void render(StringBuilder html) {
    html.append("<fieldset><legend>").append(escape(title)).append("</legend>");
    renderChildren(html);
    html.append("</fieldset>");
  }
}
