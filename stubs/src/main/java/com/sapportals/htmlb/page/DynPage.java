// Stands in for the portal host's page API: a page, its form and its cycle.
package com.sapportals.htmlb.page;

import com.sapportals.htmlb.Component;
import com.sapportals.htmlb.Form;
import com.sapportals.htmlb.event.Event;
import java.util.function.Function;

public abstract class DynPage {
  private Form form = new Form();
  private Object request;

  public Form getForm() {
    return form;
  }

  // a control of the form written last
  public Component getComponentByName(String name) {
    return form.find(name);
  }

  public Object getRequest() {
    return request;
  }

  public abstract void doInitialization() throws PageException;

  public abstract void doProcessAfterInput() throws PageException;

  public abstract void doProcessBeforeOutput() throws PageException;

  // one pass of the cycle: opening the page (no event), or a button press with the handler
  // name as event; gives the new form as HTML
  public String process(Object request, String event, Function<String, String> values) throws Exception {
    this.request = request;
    if (event == null)
      doInitialization();
    else {
      form.take(values);
      doProcessAfterInput();
      getClass().getMethod(event, Event.class).invoke(this, new Event());
    }
    form = new Form();
    doProcessBeforeOutput();
    StringBuilder html = new StringBuilder();
    form.render(html);
    return html.toString();
  }
}
