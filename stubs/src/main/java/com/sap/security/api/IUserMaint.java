// Stands in for the portal host's user-management API.
package com.sap.security.api;

public interface IUserMaint extends IUser {
  void setFirstName(String firstName);
  void setLastName(String lastName);
  void setStreet(String street);
  void setZip(String zip);
  void setCity(String city);
  void commit() throws UMException;
}
