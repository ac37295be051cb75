// Stands in for the portal host's component API.
package com.sapportals.portal.prt.component;

public interface IPortalComponentResponse {
  void write(String text);
}
