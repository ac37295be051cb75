/*
 * Checks the UserInfo page for the seeded Administrator and for a newly created user. It also
 * calls UserInfo's role and group lookups directly, to pin down how they match display names and
 * when they fail.
 */
import static org.junit.Assert.*;

import com.sap.security.api.IUserAccount;
import com.sap.security.api.IUserMaint;
import com.sap.security.api.UMException;
import com.sap.security.api.UMFactory;
import org.junit.Test;

public class UserInfoTest
{
  @Test
  public void showsLoggedOnUsersDataAccountAndRoles() throws Exception
  {
    String page = Portal.admin("UserInfo", null);
    assertTrue(page.contains("First/Last Name: Ada Admin") && page.contains("LogonUID=Administrator"));
    // One logon is expected even if other tests ran first, since the host counts only a user's
    // first request in the run.
    assertTrue(page.contains("# Logins: 1") && page.contains("My Groups:Administrators"));
    assertTrue(page.contains("Ada IS a super admin") && page.contains("Display Name:super_admin_role"));

    IUserMaint fay = UMFactory.getUserFactory().newUser("fay");
    fay.setFirstName("Fay");
    fay.commit();
    // Without an account fay has no password, so the host's logon would reject her request.
    IUserAccount account = UMFactory.getUserAccountFactory().newUserAccount("fay", fay.getUniqueID());
    account.setPassword("f1");
    account.commit();
    assertTrue(Portal.request("fay", "f1", "UserInfo", null).contains("Fay IS NOT a super admin"));
  }

  @Test
  public void getSingleRoleFindsOneRoleByDisplayName() throws Exception
  {
    UserInfo info = new UserInfo();
    // Both modes ignore letter case. False needs the whole display name, while true accepts a part
    // of it and fails as not unique when that part matches several entries.
    assertEquals("super_admin_role", info.getSingleRole("Super_Admin_Role", false).getDisplayName());
    assertEquals("Java Developer", info.getSingleRole("developer", true).getDisplayName());
    assertTrue(assertThrows(UMException.class, () -> info.getSingleRole("admin_role", true)).getMessage().contains("not unique"));
    assertTrue(assertThrows(UMException.class, () -> info.getSingleRole("admin_role", false)).getMessage().contains("not found"));
  }

  @Test
  public void getSingleGroupFindsOneGroupByDisplayName() throws Exception
  {
    UserInfo info = new UserInfo();
    // Both lookups must return the very same group object: Admin matches one group, while portal
    // matches more than one.
    assertSame(info.getSingleGroup("portal administrators", false), info.getSingleGroup("Admin", true));
    assertTrue(assertThrows(UMException.class, () -> info.getSingleGroup("portal", true)).getMessage().contains("not unique"));
    assertTrue(assertThrows(UMException.class, () -> info.getSingleGroup("Developers", false)).getMessage().contains("not found"));
  }
}
