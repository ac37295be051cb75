// Stands in for the portal host's user-management API.
package com.sap.security.api;

public interface IRoleSearchFilter {
  // mode 0: exact, 1: with * wildcards
  void setDisplayName(String value, int mode, boolean caseSensitive);
}
