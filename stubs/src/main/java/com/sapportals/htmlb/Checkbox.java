// Stands in for the portal host's page controls.
package com.sapportals.htmlb;

import java.util.function.Function;

public class Checkbox extends Component {
  private boolean checked;

  public Checkbox(String id) {
    this.id = id;
  }

  public void setChecked(boolean checked) {
    this.checked = checked;
  }

  public boolean isChecked() {
    return checked;
  }

  // a checkbox is posted only when ticked
  public void take(Function<String, String> values) {
    checked = values.apply(id) != null;
  }

  public void render(StringBuilder html) {
    html.append("<input type=\"checkbox\" id=\"").append(escape(id)).append("\" name=\"").append(escape(id))
        .append(checked ? "\" checked>" : "\">");
  }
}
