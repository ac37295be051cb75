// Stands in for the portal host's page controls.
package com.sapportals.htmlb;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public abstract class Component {
  String id;
  final List<Component> children = new ArrayList<>();

  // writes this control as HTML
  public abstract void render(StringBuilder html);

  // the control of this id here or within, else null
  public Component find(String name) {
    if (name.equals(id))
      return this;
    for (Component child : children) {
      Component found = child.find(name);
      if (found != null)
        return found;
    }
    return null;
  }

  // takes the submitted values, by control id, into the controls within
  public void take(Function<String, String> values) {
    for (Component child : children)
      child.take(values);
  }

  void renderChildren(StringBuilder html) {
    for (Component child : children)
      child.render(html);
  }

  static String escape(String text) {
    if (text == null)
      return "";
    return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }
}
