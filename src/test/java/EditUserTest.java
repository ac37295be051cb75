/*
 * Seeds dora straight into the user store and picks her in the EditUser component. It checks that
 * the form shows her stored values, saves new names and address, and reads them back from the
 * store. Editing an unknown logon ID must report failure.
 */
import static org.junit.Assert.*;

import com.sap.security.api.IUser;
import com.sap.security.api.IUserMaint;
import com.sap.security.api.UMFactory;
import org.junit.Test;

public class EditUserTest
{
  @Test
  public void editsStoredNamesAndAddress() throws Exception
  {
    IUserMaint dora = UMFactory.getUserFactory().newUser("dora");
    dora.setFirstName("Dora");
    dora.setCity("Oslo");
    // The store holds the user only after commit.
    dora.commit();

    Portal.admin("EditUser", null);
    String page = Portal.admin("EditUser", "username=dora&event=onEdit");
    assertTrue(page.contains("value=\"Dora\"") && page.contains("value=\"Oslo\""));
    // Main+St+1 arrives decoded as Main St 1, and the zip stays the text 0150 with its leading
    // zero.
    page = Portal.admin("EditUser", "firstname=Eve&lastname=Lee&street=Main+St+1&zipcode=0150&city=Bergen&event=onSaveUserData");
    assertTrue(page.contains("Data saved."));

    IUser saved = UMFactory.getUserFactory().getUserByLogonID("dora");
    assertEquals("Eve Lee Main St 1 0150 Bergen", saved.getFirstName() + " " + saved.getLastName() + " "
        + saved.getStreet() + " " + saved.getZip() + " " + saved.getCity());

    Portal.admin("EditUser", "event=onBack");
    assertTrue(Portal.admin("EditUser", "username=nobody&event=onEdit").contains("User could not be edited."));
  }
}
