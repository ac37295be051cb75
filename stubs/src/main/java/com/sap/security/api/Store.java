// Stands in for the portal host's user-management store: users, accounts, roles and groups in memory.
package com.sap.security.api;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.regex.Pattern;

/**
 * Keeps all users, accounts, roles and groups in memory and rebuilds them from the seed on each
 * start, whereas the user-management store it imitates persists them in its data sources.
 */
class Store implements IUserFactory, IUserAccountFactory, IRoleFactory, IGroupFactory {
  static final String UM = "com.sap.security.core.usermanagement";

  private final Map<String, User> users = new LinkedHashMap<>();
  private final Map<String, Account> accounts = new LinkedHashMap<>(); // by logon ID
  private final Map<String, Principal> roles = new LinkedHashMap<>();
  private final Map<String, Principal> groups = new LinkedHashMap<>();
  private int lastId;

  // loads um-seed.txt: role|group lines (unique name|display name|description), then
  // user|logon ID|password, each followed by its attr|name|value and member|role unique name lines
  Store() {
    try (BufferedReader in = new BufferedReader(new InputStreamReader(
        Store.class.getResourceAsStream("/um-seed.txt"), StandardCharsets.UTF_8))) {
      User user = null;
      for (String line; (line = in.readLine()) != null; ) {
        String[] f = line.split("\\|", -1);
        switch (f[0]) {
          case "role": add(roles, "ROLE", f); break;
          case "group": add(groups, "GROUP", f); break;
          case "user":
            user = (User) newUser(f[1]);
            user.commit();
            IUserAccount account = newUserAccount(f[1], user.getUniqueID());
            account.setPassword(f[2]);
            account.commit();
            break;
          case "attr":
            user.set(f[1], f[2]);
            user.commit();
            break;
          case "member": addUserToRole(user.getUniqueID(), getRoleByUniqueName(f[1]).getUniqueID()); break;
        }
      }
    } catch (Exception e) {
      throw new IllegalStateException("user-management seed not loaded", e);
    }
  }

  private String newId(String kind) {
    return kind + "." + (++lastId);
  }

  private void add(Map<String, Principal> all, String kind, String[] f) {
    String id = newId(kind);
    all.put(id, new Principal(id, f[1], f[2], f[3]));
  }

  private static <T> T found(T value, String key) throws UMException {
    if (value == null)
      throw new UMException(key + " not found");
    return value;
  }

  private ISearchResult search(Map<String, Principal> all, Object filter) {
    Pattern pattern = ((Filter) filter).pattern;
    Result result = new Result();
    for (Principal p : all.values())
      if (pattern == null || pattern.matcher(p.displayName).matches())
        result.add(p.uniqueID);
    return result;
  }

  private List<String> roleIDs(String userUniqueID) {
    List<String> ids = new ArrayList<>();
    for (Principal role : roles.values())
      if (role.members.contains(userUniqueID))
        ids.add(role.uniqueID);
    return ids;
  }

  IUser logon(String logonId, String password, boolean record) {
    Account account = accounts.get(logonId);
    if (account == null || !password.equals(account.password))
      return null;
    if (record) {
      account.lastLogon = new Date();
      account.logons++;
    }
    return users.get(account.userID);
  }

  /**
   * Matches the user's own logon ID field, whereas the real factory finds the user through the
   * user account that carries this logon ID.
   */
  public IUser getUserByLogonID(String logonId) throws UMException {
    for (User user : users.values())
      if (user.logonId.equals(logonId))
        return user;
    throw new UMException(logonId + " not found");
  }

  public IUserMaint newUser(String logonId) {
    return new User(newId("USER"), logonId);
  }

  public IUserMaint getMutableUser(String uniqueID) throws UMException {
    return found(users.get(uniqueID), uniqueID).copy();
  }

  // the user and its accounts
  public void deleteUser(String uniqueID) throws UMException {
    found(users.remove(uniqueID), uniqueID);
    accounts.values().removeIf(account -> account.userID.equals(uniqueID));
  }

  public IUserAccount newUserAccount(String logonId, String userUniqueID) {
    return new Account(logonId, userUniqueID);
  }

  public IRole getRoleByUniqueName(String uniqueName) throws UMException {
    for (Principal role : roles.values())
      if (role.uniqueName.equals(uniqueName))
        return role;
    throw new UMException(uniqueName + " not found");
  }

  public void addUserToRole(String userUniqueID, String roleUniqueID) throws UMException {
    found(roles.get(roleUniqueID), roleUniqueID).members.add(userUniqueID);
  }

  public IRole getRole(String uniqueID) throws UMException {
    return found(roles.get(uniqueID), uniqueID);
  }

  public IRoleSearchFilter getRoleSearchFilter() {
    return new Filter();
  }

  public ISearchResult searchRoles(IRoleSearchFilter filter) {
    return search(roles, filter);
  }

  public IGroupSearchFilter getGroupSearchFilter() {
    return new Filter();
  }

  public ISearchResult searchGroups(IGroupSearchFilter filter) {
    return search(groups, filter);
  }

  public IGroup getGroup(String uniqueID) throws UMException {
    return found(groups.get(uniqueID), uniqueID);
  }

  class User implements IUserMaint {
    final String uniqueID, logonId;
    final Map<String, Map<String, String[]>> attributes = new TreeMap<>();

    User(String uniqueID, String logonId) {
      this.uniqueID = uniqueID;
      this.logonId = logonId;
    }

    User copy() {
      User copy = new User(uniqueID, logonId);
      for (Map.Entry<String, Map<String, String[]>> ns : attributes.entrySet())
        copy.attributes.put(ns.getKey(), new TreeMap<>(ns.getValue()));
      return copy;
    }

    // named fields live in namespace UM
    String get(String name) {
      String[] values = getAttribute(UM, name);
      return values == null ? null : values[0];
    }

    void set(String name, String value) {
      attributes.computeIfAbsent(UM, ns -> new TreeMap<>()).put(name, new String[] {value});
    }

    public String getUniqueID() { return uniqueID; }
    public String getUniqueName() { return logonId; }
    public String getFirstName() { return get("firstname"); }
    public String getLastName() { return get("lastname"); }
    public String getEmail() { return get("email"); }
    public String getTelephone() { return get("telephone"); }
    public String getStreet() { return get("street"); }
    public String getZip() { return get("zip"); }
    public String getCity() { return get("city"); }
    public void setFirstName(String firstName) { set("firstname", firstName); }
    public void setLastName(String lastName) { set("lastname", lastName); }
    public void setStreet(String street) { set("street", street); }
    public void setZip(String zip) { set("zip", zip); }
    public void setCity(String city) { set("city", city); }

    public String getDisplayName() {
      String first = getFirstName(), last = getLastName();
      String name = ((first == null ? "" : first) + " " + (last == null ? "" : last)).trim();
      return name.isEmpty() ? logonId : name;
    }

    public String[] getAttributeNamespaces() {
      return attributes.keySet().toArray(new String[0]);
    }

    // no namespace: the named fields'
    public String[] getAttributeNames(String namespace) {
      Map<String, String[]> names = attributes.get(namespace == null ? UM : namespace);
      return names == null ? new String[0] : names.keySet().toArray(new String[0]);
    }

    public String[] getAttribute(String namespace, String name) {
      Map<String, String[]> names = attributes.get(namespace);
      return names == null ? null : names.get(name);
    }

    public IUserAccount[] getUserAccounts() {
      List<IUserAccount> own = new ArrayList<>();
      for (Account account : accounts.values())
        if (account.userID.equals(uniqueID))
          own.add(account);
      return own.toArray(new IUserAccount[0]);
    }

    /**
     * The recursive flag is ignored, so only direct role assignments count, while the real API
     * with recursive true also counts roles gained through groups.
     */
    public boolean isMemberOfRole(String roleUniqueID, boolean recursive) {
      return roleIDs(uniqueID).contains(roleUniqueID);
    }

    /**
     * Yields the unique IDs of direct assignments only, whatever recursive says.
     */
    public Iterator getRoles(boolean recursive) {
      return roleIDs(uniqueID).iterator();
    }

    public void commit() {
      users.put(uniqueID, copy());
    }
  }

  class Account implements IUserAccount {
    final String logonId, userID;
    String password;
    boolean passwordChangeRequired;
    Date lastLogon;
    int logons;

    Account(String logonId, String userID) {
      this.logonId = logonId;
      this.userID = userID;
    }

    public void setPassword(String password) { this.password = password; }
    public void setPasswordChangeRequired(boolean required) { passwordChangeRequired = required; }
    public String getLogonUid() { return logonId; }
    public String getAssignedUserID() { return userID; }
    public Date getLastSuccessfulLogonDate() { return lastLogon; }
    public int getSuccessfulLogonCounts() { return logons; }

    public void commit() {
      accounts.put(logonId, this);
    }
  }

  // a role or a group
  static class Principal implements IRole, IGroup {
    final String uniqueID, uniqueName, displayName, description;
    final Set<String> members = new LinkedHashSet<>(); // user unique IDs

    Principal(String uniqueID, String uniqueName, String displayName, String description) {
      this.uniqueID = uniqueID;
      this.uniqueName = uniqueName;
      this.displayName = displayName;
      this.description = description;
    }

    public String getUniqueID() { return uniqueID; }
    public String getUniqueName() { return uniqueName; }
    public String getDisplayName() { return displayName; }
    public String getDescription() { return description; }
  }

  static class Filter implements IRoleSearchFilter, IGroupSearchFilter {
    Pattern pattern;

    public void setDisplayName(String value, int mode, boolean caseSensitive) {
      String[] parts = mode == 1 ? value.split("\\*", -1) : new String[] {value};
      StringBuilder regex = new StringBuilder();
      for (int i = 0; i < parts.length; i++)
        regex.append(i > 0 ? ".*" : "").append(Pattern.quote(parts[i]));
      pattern = Pattern.compile(regex.toString(), caseSensitive ? 0 : Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
    }
  }

  static class Result extends ArrayList<String> implements ISearchResult {
    private int read;

    public Object next() {
      return get(read++);
    }
  }
}
