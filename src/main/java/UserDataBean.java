/**
 * Carries a user name and password as plain mutable properties; neither setter checks or changes
 * its value.
 */
public class UserDataBean
{
  private String userName;
  private String userPwd;

  public String getUserName()
  {
    return userName;
  }

  public void setUserName(String userName)
  {
    this.userName = userName;
  }

  public String getUserPwd()
  {
    return userPwd;
  }

  public void setUserPwd(String userPwd)
  {
    this.userPwd = userPwd;
  }
}
