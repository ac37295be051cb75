// Stands in for the portal host's component API.
package com.sapportals.portal.prt.component;

import com.sap.security.api.IUser;

public interface IPortalComponentRequest {
  IUser getUser();
  IPortalComponentSession getComponentSession();
  // the request parameter of this name, else null
  String getParameter(String name);
}
