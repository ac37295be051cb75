/*
 * Serves a two-step portal page for editing a user's name and address data. The first screen asks
 * for a logon ID; onEdit keeps it and switches to EDIT_USER_DATA. The next render loads the user,
 * stores the logon ID in the component session and shows five fields filled with the current
 * values. Saving reads the logon ID back from that session, loads the user again, copies the
 * fields onto it and commits. The handlers only set componentState, doProcessBeforeOutput picks
 * the screen from it, and Back or Cancel returns to INITIAL.
 */
import com.sap.security.api.IUser;
import com.sap.security.api.IUserFactory;
import com.sap.security.api.IUserMaint;
import com.sap.security.api.UMException;
import com.sap.security.api.UMFactory;
import com.sapportals.htmlb.Button;
import com.sapportals.htmlb.GridLayout;
import com.sapportals.htmlb.Group;
import com.sapportals.htmlb.InputField;
import com.sapportals.htmlb.Label;
import com.sapportals.htmlb.TextView;
import com.sapportals.htmlb.event.Event;
import com.sapportals.htmlb.page.DynPage;
import com.sapportals.htmlb.page.PageException;
import com.sapportals.portal.htmlb.page.PageProcessorComponent;
import com.sapportals.portal.prt.component.IPortalComponentRequest;
import com.sapportals.portal.prt.component.IPortalComponentSession;

public class EditUser extends PageProcessorComponent
{
  public DynPage getPage()
  {
    return new EditUserDynPage(this);
  }

  public static class EditUserDynPage extends DynPage
  {
    /**
     * Screen states; EDIT_USER_DATA sits between entering the logon ID and the result screens.
     */
    private static final int INITIAL = 0;
    private static final int EDIT_USER_DATA = 1;
    private static final int SUCCESS = 100;
    private static final int ERROR   = 200;

    private int             componentState;

    /**
     * Logon ID typed on the first screen: onEdit sets it, createScreenEdit stores it in the
     * session, and onSaveUserData overwrites it from there.
     */
    private String username;

    private final EditUser  component;

    public EditUserDynPage(EditUser component)
    {
      this.component = component;

      componentState = INITIAL;
    }

    //-------------------  callback methods

    public void doInitialization() throws PageException
    {

    }

    public void doProcessAfterInput() throws PageException
    {
      // No input is read here in any state; values are taken directly in the event handlers.
      switch (componentState)
      {
        case INITIAL:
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
        case EDIT_USER_DATA:
          // Loading the user can fail while this screen is built; any exception is logged,
          // componentState moves to ERROR and the error screen is added in the same response, so
          // Back is the way on.
          try {
            getForm().addComponent( createScreenEdit() );
          } catch (Exception ex) {
            ex.printStackTrace();
            componentState = ERROR;
            getForm().addComponent( createScreenError() );
          }
          break;
        case SUCCESS:
          getForm().addComponent( createScreenSuccess() );
          break;
        case ERROR:
          getForm().addComponent( createScreenError() );
          break;
      }
    }

    public void onSaveUserData(Event event) throws PageException
    {
      // The logon ID comes from the component session, where createScreenEdit put it on the
      // previous render, not from a form field. Any exception in this block sets ERROR: a missing
      // session value, a user that could not be loaded (getUserByLogonName then returns null, so
      // the first setter fails) or a failed commit.
      try {
        // get username
        username = getSession().getValue("username").toString();

        // get user mutable
        IUserMaint user = getUserByLogonName(username);

        // Field names must match the IDs given in createScreenEdit; all five values overwrite the
        // user's stored data.
        user.setFirstName(((InputField)getComponentByName("firstname")).getValue().toString());
        user.setLastName(((InputField)getComponentByName("lastname")).getValue().toString());
        user.setStreet(((InputField)getComponentByName("street")).getValue().toString());
        user.setZip(((InputField)getComponentByName("zipcode")).getValue().toString());
        user.setCity(((InputField)getComponentByName("city")).getValue().toString());

        // Changes on the mutable user take effect only once committed, and SUCCESS is set only
        // after this call returns.
        user.commit();

        componentState = SUCCESS;

      } catch (Exception e) {
        e.printStackTrace();
        componentState = ERROR;
      }


    }

    /**
     * No lookup is done here; whether the logon ID exists is found out only when the edit screen
     * is built on the next render.
     */
    public void onEdit(Event event) throws PageException
    {
      // save username
      username = ((InputField)getComponentByName("username")).getValue().toString();

      // go to next state
      componentState = EDIT_USER_DATA;
    }

    public void onBack(Event event) throws PageException
    {
      componentState = INITIAL;
    }

    //-------------------  private methods
    private IPortalComponentSession getSession()
    {
      // The cast assumes the page runs inside the portal runtime, whose request gives the
      // component session the two steps share.
      IPortalComponentRequest prtReq = (IPortalComponentRequest) getRequest();
      return prtReq.getComponentSession();
    }

    /**
     * Resolves a logon ID to the user's unique ID, then fetches an editable copy by that ID. A
     * UMException is logged and turned into null, so callers must check for null.
     */
    private IUserMaint getUserByLogonName(String username)
    {
      IUserFactory userFactory = UMFactory.getUserFactory();

      try {
        IUser user = userFactory.getUserByLogonID(username);
        return userFactory.getMutableUser(user.getUniqueID());
      }
      catch (UMException e)
      {
        e.printStackTrace();
        return null;
      }
    }

    private Group createScreenInitial()
    {
      Group group = new Group();
      group.setTitle("User Management");

      GridLayout gridLayout = new GridLayout();

      //-------------------  text label and input control username
      InputField inputField = new InputField("username");
      gridLayout.addComponent(1, 1, new Label("Username", inputField) );
      gridLayout.addComponent(1, 2, inputField );

      //-------------------  button edit
      Button button;

      button = new Button("edit");
      button.setText("Edit");
      button.setOnClick("onEdit");
      // The Edit button sits in row 1, column 3, next to the field.
      gridLayout.addComponent(1, 3, button );

      group.addComponent(gridLayout);

      return group;
    }

    private Group createScreenEdit()
    {
      // save username to session
      getSession().putValue("username", username);

      // get user
      IUserMaint user = getUserByLogonName(username);
      // The session value is already written at this point; a logon ID that cannot be resolved
      // sets ERROR and returns no group.
      if (user == null)
      {
        componentState = ERROR;
        return null;
      }

      Group group = new Group();
      group.setTitle("Edit User Data");

      GridLayout gridLayout = new GridLayout();

      //-------------------  text label and input control firstname
      InputField inputField = new InputField("firstname");
      gridLayout.addComponent(1, 1, new Label("First Name", inputField) );
      gridLayout.addComponent(1, 2, inputField );
      // Each field is prefilled with the user's current value, so saving without changes writes
      // the same data back.
      inputField.setString(user.getFirstName());


      //-------------------  text label and input control lastname
      inputField = new InputField("lastname");
      gridLayout.addComponent(2, 1, new Label("Last Name", inputField) );
      gridLayout.addComponent(2, 2, inputField );
      inputField.setString(user.getLastName());

      //-------------------  text label and input control street
      inputField = new InputField("street");
      gridLayout.addComponent(3, 1, new Label("Street", inputField) );
      gridLayout.addComponent(3, 2, inputField );
      inputField.setString(user.getStreet());

      //-------------------  text label and input control zipcode
      inputField = new InputField("zipcode");
      gridLayout.addComponent(4, 1, new Label("Zip Code", inputField) );
      gridLayout.addComponent(4, 2, inputField );
      inputField.setString(user.getZip());

      //-------------------  text label and input control city
      inputField = new InputField("city");
      gridLayout.addComponent(5, 1, new Label("City", inputField) );
      gridLayout.addComponent(5, 2, inputField );
      inputField.setString(user.getCity());


      //-------------------  buttons save and cancel
      Button button;

      // Save button
      button = new Button("save");
      // Save calls onSaveUserData; Cancel, in row 7, uses onBack and drops the edits.
      button.setOnClick("onSaveUserData");
      button.setText("Save");
      gridLayout.addComponent(6, 1, button );

      // Cancel button
      button = new Button("back");
      button.setOnClick("onBack");
      button.setText("Cancel");
      gridLayout.addComponent(7, 1, button);

      group.addComponent(gridLayout);

      return group;
    }

    private Group createScreenSuccess()
    {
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

    private Group createScreenError()
    {
      Group group = new Group();
      group.setTitle("Error");

      GridLayout gridLayout = new GridLayout();

      // error message
      gridLayout.addComponent(1, 1, new TextView("User could not be edited.") );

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
