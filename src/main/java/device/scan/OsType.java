/*
 * Lists operating system kinds and maps free-form names onto them. parseOs tries an exact
 * lowercase match first, then a "win" or "mac" prefix, and gives unknown for null or anything
 * else.
 */
package device.scan;

public enum OsType {
  none,
  unknown,
  win,mac,android,ubuntu,ios,

  ;

  public static OsType fromName(String str) {
    return parseOs(str);
  }

  /* 验证 os Type 的合法性 */
  public static OsType parseOs(String os){
    OsType r = unknown;
    if(os!=null){
      String lowerOs =os.toLowerCase();
      for(OsType type : OsType.values()){
        if(type.name().equals(lowerOs)){
          r = type;
          break;
        }
      }

      if(r == unknown) {
        // E.g. "Windows 10" lowercases to "windows 10", matches no name exactly, and becomes win.
        if (lowerOs.startsWith(win.name())) {
          r = win;
        }
        else if (lowerOs.startsWith(mac.name())) {
          r = mac;
        }
      }
    }
    return r;
  }
}
