// Stands in for the portal host's user-management API.
package com.sap.security.api;

public interface IUserAccountFactory {
  IUserAccount newUserAccount(String logonId, String userUniqueID);
}
