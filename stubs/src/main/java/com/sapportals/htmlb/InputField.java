// Stands in for the portal host's page controls.
package com.sapportals.htmlb;

import java.util.function.Function;

public class InputField extends Component {
  private String value;

  public InputField(String id) {
    this.id = id;
  }

  public String getValue() {
    return value;
  }

  public void setString(String value) {
    this.value = value;
  }

  // a field left out of the post reads empty
  public void take(Function<String, String> values) {
    value = values.apply(id);
    if (value == null)
      value = "";
  }

  public void render(StringBuilder html) {
    html.append("<input type=\"text\" id=\"").append(escape(id)).append("\" name=\"").append(escape(id))
        .append("\" value=\"").append(escape(value)).append("\">");
  }
}
