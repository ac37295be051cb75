// Stands in for the portal host's page controls.
package com.sapportals.htmlb;

public class Label extends Component {
  private final String text;
  private final Component labelFor;

  public Label(String text, Component labelFor) {
    this.text = text;
    this.labelFor = labelFor;
  }

  public void render(StringBuilder html) {
    html.append("<label for=\"").append(escape(labelFor.id)).append("\">").append(escape(text)).append("</label>");
  }
}
