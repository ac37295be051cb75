// Stands in for the portal host's component API.
package com.sapportals.portal.prt.component;

public interface IPortalComponentSession {
  Object getValue(String name);
  void putValue(String name, Object value);
}
