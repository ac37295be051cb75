/*
 * Drives the CreateUser component as Administrator: it creates carol with one ticked role, then
 * checks that she can log on, that she holds exactly that role, and that a second create with the
 * same logon ID is refused.
 */
import static org.junit.Assert.*;

import com.sap.security.api.IUser;
import com.sap.security.api.UMFactory;
import java.util.Iterator;
import org.junit.Test;

public class CreateUserTest
{
  @Test
  public void createsUserWithPasswordAndTickedRoleOnly() throws Exception
  {
    assertTrue(Portal.admin("CreateUser", null).contains("checked"));
    // The host URL-decodes c+1 into the password c 1, which carol's logon below must use.
    String page = Portal.admin("CreateUser", "username=carol&password=c+1&role_jdeveloper=on&event=onCreateUser");
    assertTrue(page.contains("Data saved."));

    IUser carol = UMFactory.getUserFactory().getUserByLogonID("carol");
    assertTrue(Portal.request("carol", "c 1", "UserInfo", null).startsWith("200 "));
    Iterator roles = carol.getRoles(true);
    assertEquals("Java Developer", UMFactory.getRoleFactory().getRole((String) roles.next()).getDisplayName());
    assertFalse(roles.hasNext());

    Portal.admin("CreateUser", "event=onBack");
    page = Portal.admin("CreateUser", "username=carol&password=other&role_admin=on&event=onCreateUser");
    assertTrue(page.contains("User could not be created."));
  }
}
