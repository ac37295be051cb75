// Stands in for the portal host's page controls.
package com.sapportals.htmlb;

public class Button extends Component {
  // the request parameter that carries the pressed button's handler name
  public static final String EVENT = "event";

  private String text;
  private String onClick;

  public Button(String id) {
    this.id = id;
  }

  public void setText(String text) {
    this.text = text;
  }

  public void setOnClick(String onClick) {
    this.onClick = onClick;
  }

  public void render(StringBuilder html) {
    html.append("<button type=\"submit\" id=\"").append(escape(id)).append("\" name=\"" + EVENT + "\" value=\"")
        .append(escape(onClick)).append("\">").append(escape(text)).append("</button>");
  }
}
