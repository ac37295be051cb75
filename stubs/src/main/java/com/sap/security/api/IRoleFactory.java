// Stands in for the portal host's user-management API.
package com.sap.security.api;

public interface IRoleFactory {
  IRole getRoleByUniqueName(String uniqueName) throws UMException;
  void addUserToRole(String userUniqueID, String roleUniqueID) throws UMException;
  IRole getRole(String uniqueID) throws UMException;
  IRoleSearchFilter getRoleSearchFilter();
  ISearchResult searchRoles(IRoleSearchFilter filter);
}
