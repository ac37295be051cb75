// Stands in for the portal host's user-management API.
package com.sap.security.api;

import java.util.Date;

public interface IUserAccount {
  void setPassword(String password);
  void setPasswordChangeRequired(boolean required);
  void commit();
  String getLogonUid();
  String getAssignedUserID();
  Date getLastSuccessfulLogonDate();
  int getSuccessfulLogonCounts();
}
