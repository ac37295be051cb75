// Stands in for the portal host's page component: drives a DynPage kept in the component session.
package com.sapportals.portal.htmlb.page;

import com.sapportals.htmlb.Button;
import com.sapportals.htmlb.page.DynPage;
import com.sapportals.portal.prt.component.AbstractPortalComponent;
import com.sapportals.portal.prt.component.IPortalComponentRequest;
import com.sapportals.portal.prt.component.IPortalComponentResponse;
import com.sapportals.portal.prt.component.IPortalComponentSession;

public abstract class PageProcessorComponent extends AbstractPortalComponent {
  private static final String PAGE = "page";

  public abstract DynPage getPage();

  // a request without an event opens a new page
  public void doContent(IPortalComponentRequest request, IPortalComponentResponse response) {
    IPortalComponentSession session = request.getComponentSession();
    String event = request.getParameter(Button.EVENT);
    DynPage page = (DynPage) session.getValue(PAGE);
    if (event == null || page == null) {
      page = getPage();
      session.putValue(PAGE, page);
      event = null;
    }
    try {
      response.write(page.process(request, event, request::getParameter));
    } catch (Exception e) {
      throw new IllegalStateException("page cycle failed", e);
    }
  }
}
