// Stands in for the portal host's user-management API.
package com.sap.security.api;

public class UMException extends Exception {
  public UMException(String message) {
    super(message);
  }
}
