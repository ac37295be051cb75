// Stands in for the portal host's user-management API.
package com.sap.security.api;

import java.util.Iterator;

public interface IUser {
  String getUniqueID();
  String getUniqueName();
  String getDisplayName();
  String getFirstName();
  String getLastName();
  String getEmail();
  String getTelephone();
  String getStreet();
  String getZip();
  String getCity();
  String[] getAttributeNamespaces();
  String[] getAttributeNames(String namespace);
  String[] getAttribute(String namespace, String name);
  IUserAccount[] getUserAccounts() throws UMException;
  boolean isMemberOfRole(String roleUniqueID, boolean recursive);
  Iterator getRoles(boolean recursive);
}
