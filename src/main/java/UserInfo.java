/*
 * Renders an HTML report about the user making the request. It covers profile fields, attribute
 * namespaces, login accounts, the first lmgroup attribute value, membership in the role whose
 * display name is exactly super_admin_role, and details of each role returned for the user.
 * Lookups that can throw UMException catch it and write the message inline, so one failing lookup
 * does not stop the rest of the page. getSingleRole and getSingleGroup search by display name and
 * accept only a single hit.
 */
import com.sap.security.api.IGroup;
import com.sap.security.api.IGroupFactory;
import com.sap.security.api.IGroupSearchFilter;
import com.sap.security.api.IRole;
import com.sap.security.api.IRoleFactory;
import com.sap.security.api.IRoleSearchFilter;
import com.sap.security.api.ISearchResult;
import com.sap.security.api.IUser;
import com.sap.security.api.IUserAccount;
import com.sap.security.api.UMException;
import com.sap.security.api.UMFactory;
import com.sapportals.portal.prt.component.AbstractPortalComponent;
import com.sapportals.portal.prt.component.IPortalComponentRequest;
import com.sapportals.portal.prt.component.IPortalComponentResponse;

import java.util.Iterator;

public class UserInfo extends AbstractPortalComponent {
  public UserInfo() {
  }

  public void doContent(IPortalComponentRequest request,
                        IPortalComponentResponse response)
  {
    // The user bound to the incoming request, not one chosen by input; every section below reports
    // on this object.
    IUser u = request.getUser();

    response.write("<h3>Sample User Info</h3>");
    response.write("Display Name: " + u.getDisplayName());
    response.write("<br>First/Last Name: " + u.getFirstName() + " " + u.getLastName());
    response.write("<br>Email: " + u.getEmail());
    response.write("<br>Phone: " + u.getTelephone());
    response.write("<br>Unique ID: " + u.getUniqueID());
    response.write("<br>Attributes: ");
    String[] ns = u.getAttributeNamespaces();
    String nsName = null;
    for( int i=0; i<ns.length; i++ ){
      if( i > 0 )
        nsName = ns[i];
      u.getAttributeNames(nsName);
      if( nsName != null )
        response.write("<br>NS: " + nsName);
    }
    // Stays null if fetching the accounts fails, so the account listing is skipped after the error
    // line.
    IUserAccount[] accnts = null;
    response.write("<br>*** LOGIN ACCOUNTS:");
    try {
      accnts = u.getUserAccounts();
    } catch (UMException e1) {
      response.write("<br>Error getting accounts: " + e1.getLocalizedMessage());
    }
    if( accnts != null ){

      response.write("<br>Number of Login Accounts: " + accnts.length);
      for( int i=0; i<accnts.length; i++ ) {
        // The counter starts at 0, so a user with two accounts gets entries #0 and #1.
        response.write("<br>** Login ID #" + i + ": LogonUID="+ accnts[i].getLogonUid() + ", AssignedUID=" +  accnts[i].getAssignedUserID());
        response.write("<br>Last Login: " + accnts[i].getLastSuccessfulLogonDate().toString());
        response.write("<br># Logins: " + accnts[i].getSuccessfulLogonCounts());
      }
    }

    response.write("<br>My Groups:");
    // The attribute can hold several values; only element 0 is written, and a null result prints
    // (none).
    String[] myGroups = u.getAttribute("com.sap.security.core.usermanagement", "lmgroup");

    if( myGroups != null )
      response.write(myGroups[0]);
    else
      response.write("(none)");

    response.write("<hr>**** Roles: <br>");


    try{
      // Can check for a specific role...
      IRole superRole = getSingleRole("super_admin_role",false);  // exact match on display name
      // getSingleRole throws UMException when the name matches no role or more than one, so both
      // cases end in the error line instead of a yes/no answer.
      if( u.isMemberOfRole(superRole.getUniqueID(),true) )
        response.write(u.getFirstName() + " IS a super admin");
      else
        response.write(u.getFirstName() + " IS NOT a super admin");
    }
    catch(UMException e){
      response.write("Error obtaining role: " + e.getLocalizedMessage());
    }

    // The iterator yields role IDs as strings; each one is resolved through the role factory, and
    // a failure for one role writes an error and moves on to the next.
    Iterator rit = u.getRoles(true);
    response.write("<br>**** ROLE INFORMATION:");

    if( rit.hasNext() ){
      IRoleFactory rfact = UMFactory.getRoleFactory();
      while( rit.hasNext() ){
        String roleName = (String)rit.next();
        try{
          IRole role = rfact.getRole(roleName);
          response.write("<br>Role:" + roleName);
          response.write("<br>&nbsp;&nbsp;Display Name:" + role.getDisplayName());
          response.write("<br>&nbsp;&nbsp;ID: " + role.getUniqueID());
          response.write("<br>&nbsp;&nbsp;Uniquename: " + role.getUniqueName());
          response.write("<br>&nbsp;&nbsp;Description: " + role.getDescription());
        }
        catch(UMException e){
          response.write("error: " + e.getLocalizedMessage());
        }
      }
    }

  }
  //---------------------------------------------------------------------------
  // Find a single role using display name search string
  // exact match if fuzzy false otherwise match words around searchStr
  IRole getSingleRole(String searchStr,boolean fuzzy) throws UMException
  {
    IRoleFactory rfact = UMFactory.getRoleFactory();
    IRoleSearchFilter isf = rfact.getRoleSearchFilter();
    // In fuzzy mode the search string is wrapped in asterisks, so admin becomes *admin*.
    if( fuzzy )
      isf.setDisplayName("*" + searchStr + "*",1,false); // look for words around searchStr
    else
      isf.setDisplayName(searchStr,0,false); // exact match on displayname
    ISearchResult sr = rfact.searchRoles(isf);
    // Exactly one match is required: with 0 results, or for example 3, the method throws, and the
    // second message includes the count; only a single hit is fetched as a role by its ID.
    if( sr.size() == 0 )
      throw new UMException("Role: " + searchStr +" not found");
    else if( sr.size() == 1)
      return rfact.getRole((String)sr.next());
    else
      throw new UMException("Role: " + searchStr + " not unique (found " + sr.size() + " matches)");
  }

  //---------------------------------------------------------------------------
  // Find a single group using display name search string
  // exact match if fuzzy false otherwise match words around searchStr
  IGroup getSingleGroup(String searchStr,boolean fuzzy) throws UMException
  {
    IGroupFactory gFact = UMFactory.getGroupFactory();
    IGroupSearchFilter gsf = gFact.getGroupSearchFilter();
    if( fuzzy )
      gsf.setDisplayName("*" + searchStr + "*",1,false); // look for words around searchStr
    else
      gsf.setDisplayName(searchStr,0,false); // exact match on displayname
    ISearchResult sr = gFact.searchGroups(gsf);
    // Same single-match rule as getSingleRole, applied to groups: zero or several hits throw, and
    // one hit is fetched by its ID.
    if( sr.size() == 0 )
      throw new UMException("Group: " + searchStr +" not found");
    else if( sr.size() == 1)
      return gFact.getGroup((String)sr.next());
    else
      throw new UMException("Group: " + searchStr + " not unique (found " + sr.size() + " matches)");


  }
}
