// Stands in for the portal host's page controls.
package com.sapportals.htmlb;

public class TextView extends Component {
  private final String text;

  public TextView(String text) {
    this.text = text;
  }

  public void render(StringBuilder html) {
    html.append("<span>").append(escape(text)).append("</span>");
  }
}
