/*
 * Serves a portal page that creates a user with a password and can add the new user to two fixed
 * portal roles. The outer component only hands out a new CreateUserDynPage, and that page holds
 * the form state. The Create button triggers onCreateUser, which copies the two input fields into
 * a UserDataBean and calls createUser. createUser sets componentState, and doProcessBeforeOutput
 * then renders the screen that matches it. The checkbox values are read into roleJDeveloper and
 * roleAdmin in doProcessAfterInput, and the Back button returns the page to INITIAL.
 */
import com.sap.security.api.IRole;
import com.sap.security.api.IRoleFactory;
import com.sap.security.api.IUserAccount;
import com.sap.security.api.IUserAccountFactory;
import com.sap.security.api.IUserFactory;
import com.sap.security.api.IUserMaint;
import com.sap.security.api.UMException;
import com.sap.security.api.UMFactory;
import com.sapportals.htmlb.Button;
import com.sapportals.htmlb.Checkbox;
import com.sapportals.htmlb.GridLayout;
import com.sapportals.htmlb.Group;
import com.sapportals.htmlb.InputField;
import com.sapportals.htmlb.Label;
import com.sapportals.htmlb.TextView;
import com.sapportals.htmlb.event.Event;
import com.sapportals.htmlb.page.DynPage;
import com.sapportals.htmlb.page.PageException;
import com.sapportals.portal.htmlb.page.PageProcessorComponent;

public class CreateUser extends PageProcessorComponent
{
  public DynPage getPage()
  {
    return new CreateUserDynPage(this);
  }

  public static class CreateUserDynPage extends DynPage
  {
    /**
     * State codes that decide which screen doProcessBeforeOutput builds; only these three values
     * are handled there, so any other value would add nothing to the form.
     */
    private static final int INITIAL = 0;
    private static final int SUCCESS = 100;
    private static final int ERROR   = 200;

    private int             componentState;

    private boolean         roleJDeveloper;
    private boolean         roleAdmin;

    /**
     * Replaced on each Create click and read by createUser, so it is null until onCreateUser has
     * run.
     */
    private UserDataBean    userData;

    private final CreateUser  component;

    public CreateUserDynPage(CreateUser component)
    {
      this.component = component;

      componentState = INITIAL;
      // Both role flags start true, so both checkboxes appear checked on the first screen.
      roleJDeveloper = true;
      roleAdmin = true;
    }

    //-------------------  business logic

    public boolean createUser() {
      String username = userData.getUserName();
      String password = userData.getUserPwd();

      IUserFactory userFactory = UMFactory.getUserFactory();
      // If the lookup returns without an exception, the logon ID is already in use, so the method
      // ends with ERROR before anything is written; only the UMException path lets creation go on.
      try {
        // test if user is unique
        userFactory.getUserByLogonID(username);

        // user already exists
        componentState = ERROR;
        return false;
      }
      catch (UMException ex)
      {
        // user not yet found - everything ok
      }

      IUserAccountFactory accountFactory = UMFactory.getUserAccountFactory();
      // Stays null until the user record is committed and its ID is read, so the rollback below
      // deletes only a user that was actually stored; a failure in newUser or the first commit
      // leaves nothing to delete.
      String uniqueID = null;
      try {
        IUserMaint user = userFactory.newUser(username);
        user.commit();

        String uniqueName = user.getUniqueName();
        uniqueID = user.getUniqueID();

        // The login account is a separate object, tied to the new user by its unique name and ID,
        // and it needs its own commit.
        IUserAccount iUserAccount = accountFactory.newUserAccount(uniqueName,uniqueID);


        iUserAccount.setPassword( password );
        // With this flag false, the password set here does not have to be changed at first logon.
        iUserAccount.setPasswordChangeRequired(false);


          iUserAccount.commit();

        IRoleFactory roleFactory = UMFactory.getRoleFactory();
        // check role of JDeveloper
        if (roleJDeveloper)
        {
          // Roles are granted by unique ID only after the account is committed; a UMException here
          // still reaches the rollback below and deletes the new user.
          IRole role = roleFactory.getRoleByUniqueName("pcd:portal_content/com.sap.pct/Developer/Portal_Development_Kit/Roles/com.sap.portal.pdk.JavaDeveloper");
          roleFactory.addUserToRole(uniqueID, role.getUniqueID());
        }

        // check role admin
        if (roleAdmin)
        {
          IRole role = roleFactory.getRoleByUniqueName("pcd:portal_content/administrator/super_admin/super_admin_role");
          roleFactory.addUserToRole(uniqueID, role.getUniqueID());
        }

        componentState = SUCCESS;
        return true;

      }
      catch (UMException ex)
      {
        ex.printStackTrace();
        // take a committed user back, so that a failed creation leaves no user behind
        if (uniqueID != null) {
          try {
            userFactory.deleteUser(uniqueID);
          } catch (UMException e) {
            e.printStackTrace();
          }
        }
        componentState = ERROR;
        return false;
      }
    }

    //-------------------  callback methods

    public void doInitialization() throws PageException
    {

    }

    public void doProcessAfterInput() throws PageException
    {
      // The checkboxes are only on the form in INITIAL, so the role flags are refreshed only then;
      // on other screens the earlier choices are kept and shown again after Back.
      switch (componentState)
      {
        case INITIAL:
          try {
            Checkbox cb;

            cb = (Checkbox)getComponentByName("role_jdeveloper");
            roleJDeveloper = cb.isChecked();

            cb = (Checkbox)getComponentByName("role_admin");
            roleAdmin = cb.isChecked();
          } catch (Exception ex) {
            // If a checkbox is missing or has another type, the error is only logged and the flags
            // keep their previous values.
            ex.printStackTrace();
          }
          break;
      }
    }

    public void doProcessBeforeOutput() throws PageException
    {
      //-------------------  layout
      switch (componentState)
      {
        case INITIAL:
          getForm().addComponent( createScreenInitial() );
          break;
        case SUCCESS:
          getForm().addComponent( createScreenSuccess() );
          break;
        case ERROR:
          getForm().addComponent( createScreenError() );
          break;
      }
    }

    public void onCreateUser(Event event) throws PageException
    {
      userData = new UserDataBean();
      // The names looked up here must match the component IDs given in createScreenInitial.
      userData.setUserName(((InputField)getComponentByName("username")).getValue().toString());
      userData.setUserPwd( ((InputField)getComponentByName("password")).getValue().toString() );

      // The boolean result is ignored; the outcome reaches the next render only through
      // componentState.
      createUser();
    }

    public void onBack(Event event) throws PageException
    {
      // Used by Back on both the SUCCESS and ERROR screens; the role flags are left as they were,
      // so the first screen shows the same choices again.
      componentState = INITIAL;
    }

    //-------------------  private methods

    private Group createScreenInitial()
    {
      Group group = new Group();
      group.setTitle("User Management");

      GridLayout gridLayout = new GridLayout();

      //-------------------  text label and input control username
      InputField inputField = new InputField("username");
      // GridLayout positions are row, column: rows 1 and 2 hold a label then a field, rows 3 and 4
      // a checkbox then its label, and row 5 the button.
      gridLayout.addComponent(1, 1, new Label("Username", inputField) );
      gridLayout.addComponent(1, 2, inputField );

      //-------------------  text label and input control password
      inputField = new InputField("password");
      gridLayout.addComponent(2, 1, new Label("Password", inputField) );
      gridLayout.addComponent(2, 2, inputField );

      //-------------------  Checkbox with label role JDeveloper
      Checkbox checkbox = new Checkbox("role_jdeveloper");
      checkbox.setChecked( roleJDeveloper );
      gridLayout.addComponent(3, 1, checkbox );
      gridLayout.addComponent(3, 2, new Label("Java Developer", checkbox) );

      //-------------------  Checkbox with label role Admin
      checkbox = new Checkbox("role_admin");
      checkbox.setChecked( roleAdmin );
      gridLayout.addComponent(4, 1, checkbox );
      gridLayout.addComponent(4, 2, new Label("Admin", checkbox) );

      //-------------------  button create
      Button button;

      button = new Button("create");
      button.setText("Create");
      // Binds the button to the handler method of this name, so pressing it runs onCreateUser.
      button.setOnClick("onCreateUser");
      gridLayout.addComponent(5, 1, button );

      group.addComponent(gridLayout);

      return group;
    }

    private Group createScreenError()
    {
      Group group = new Group();
      group.setTitle("Error");

      GridLayout gridLayout = new GridLayout();

      // error message
      gridLayout.addComponent(1, 1, new TextView("User could not be created.") );

      // button back
      Button button = new Button("back");
      button.setText("Back");
      button.setOnClick("onBack");
      gridLayout.addComponent(2, 1, button);

      group.addComponent(gridLayout);

      return group;
    }

    private Group createScreenSuccess()
    {
      System.out.println(componentState);
      Group group = new Group();
      group.setTitle("Success");

      GridLayout gridLayout = new GridLayout();

      // success message
      gridLayout.addComponent(1, 1, new TextView("Data saved.") );

      // button back
      Button button = new Button("back");
      button.setText("Back");
      button.setOnClick("onBack");
      gridLayout.addComponent(2, 1, button);

      // add layout to group
      group.addComponent(gridLayout);

      return group;
    }
  }
}
