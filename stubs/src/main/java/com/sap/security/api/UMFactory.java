// Stands in for the portal host's user-management API.
package com.sap.security.api;

public class UMFactory {
  private static Store store;

  private static synchronized Store store() {
    if (store == null)
      store = new Store();
    return store;
  }

  public static IUserFactory getUserFactory() {
    return store();
  }

  public static IUserAccountFactory getUserAccountFactory() {
    return store();
  }

  public static IRoleFactory getRoleFactory() {
    return store();
  }

  public static IGroupFactory getGroupFactory() {
    return store();
  }

  // for the stand-in host: the user whose account has this logon ID and password, else null;
  // record counts it as a successful logon
  public static IUser logon(String logonId, String password, boolean record) {
    return store().logon(logonId, password, record);
  }
}
