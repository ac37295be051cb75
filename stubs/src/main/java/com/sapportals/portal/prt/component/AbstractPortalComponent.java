// Stands in for the portal host's component API.
package com.sapportals.portal.prt.component;

public abstract class AbstractPortalComponent {
  // called by the host for each request to the component
  public abstract void doContent(IPortalComponentRequest request, IPortalComponentResponse response);
}
