// Stands in for the portal host's user-management API.
package com.sap.security.api;

public interface IGroupFactory {
  IGroupSearchFilter getGroupSearchFilter();
  ISearchResult searchGroups(IGroupSearchFilter filter);
  IGroup getGroup(String uniqueID) throws UMException;
}
