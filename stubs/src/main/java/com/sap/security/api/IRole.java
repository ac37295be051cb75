// Stands in for the portal host's user-management API.
package com.sap.security.api;

public interface IRole {
  String getUniqueID();
  String getUniqueName();
  String getDisplayName();
  String getDescription();
}
