// Stands in for the portal host's user-management API.
package com.sap.security.api;

public interface ISearchResult {
  int size();
  // the next unique ID found
  Object next();
}
