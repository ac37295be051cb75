// Stands in for the portal host's user-management API.
package com.sap.security.api;

public interface IUserFactory {
  IUser getUserByLogonID(String logonId) throws UMException;
  IUserMaint newUser(String logonId);
  IUserMaint getMutableUser(String uniqueID) throws UMException;
  void deleteUser(String uniqueID) throws UMException;
}
