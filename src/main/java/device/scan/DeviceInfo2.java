/*
 * Describes one device seen or targeted by the UDP scanner and converts it between three forms.
 * toJson builds the JSON text sent in packets, setField takes back name/value pairs parsed from
 * incoming packets under the same keys, and fromMessage and toMessage map it to and from
 * SyncModels.BackupRecord. host holds the textual address and is derived from address whenever it
 * is not given.
 */
package device.scan;

import android.text.TextUtils;

import app.calendar.sync.SyncModels;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.json.JSONObject;

public class DeviceInfo2 {

  public InetAddress address;
  public String host;
  public int type;
  public String manufacturer;    // 制造商
  public String model;           // 型号
  public String uniqueId;        // 区分之用
  public String version;
  public String name;            // 显示名
  public OsType osType;
  public String password;
  public int port;
  public ScanState state;
  public String extra;

  public DeviceInfo2(int devType) {
    this.state = ScanState.none;
    this.type = devType;
  }
  public DeviceInfo2(InetAddress inetAddress) {
    this.state = ScanState.none;
    this.setAddress(inetAddress,null);
  }
  public void setAddress(InetAddress inetAddress, String host){
    address = inetAddress;
    // With a null host, address must be non-null, since its text becomes the host.
    this.host = host != null ? host : address.getHostAddress();
  }
  public String getHost() {
    // Fills host from address on first use, so address must be set by then.
    if (host == null)
      host = address.getHostAddress();
    return host;
  }
  public String toJson(String id){
    try {
      JSONObject json = new JSONObject();

      json.put("name",name);
      // Any exception while building, such as a null osType or state, makes the method return null
      // instead of throwing.
      json.put("sys",osType.name());
      json.put("manuf",manufacturer);
      json.put("model",model);
      json.put("unique",uniqueId);
      json.put("ver",version);
      json.put("pass",password);
      json.put("state",state.name());
      json.put("type",String.valueOf(type));

      // The id goes out as "mac" only when it is non-empty and differs from uniqueId ignoring
      // case, e.g. id "AB" with uniqueId "ab" adds nothing.
      if(!TextUtils.isEmpty(id) && !id.equalsIgnoreCase(uniqueId)){
        // 客户端发送的广播包
        json.put("mac",id);
      }
      return json.toString();
    } catch (Exception e) {
    }
    return null;
  }
  public boolean hasAddress(){return address != null;}
  /**
   * Keys match case-insensitively and unknown keys are ignored; "state" and "type" values go
   * through ScanState.valueOf and Integer.parseInt, which throw on names or numbers they reject.
   */
  public void setField(String name,String value){
    if ("name".equalsIgnoreCase(name))
      this.name =value;
    else if ("sys".equalsIgnoreCase(name)) {
      // Only a value containing lowercase "win" changes osType, e.g. "windows" becomes win, while
      // "mac" or "Win" leave it unchanged.
      if(value.contains("win"))
        this.osType =OsType.fromName("win");
    }
    else if ("manuf".equalsIgnoreCase(name))
      this.manufacturer =value;
    else if ("model".equalsIgnoreCase(name))
      this.model =value;
    else if ("unique".equalsIgnoreCase(name))
      this.uniqueId =value;
    else if ("ver".equalsIgnoreCase(name))
      this.version =value;
    else if ("pass".equalsIgnoreCase(name))
      this.password =value;
    else if ("state".equalsIgnoreCase(name))
      this.state = ScanState.valueOf(value);
    else if ("type".equalsIgnoreCase(name))
      this.type = Integer.parseInt(value);
    // else skip
  }

  /**
   * Mapping: record name to host, path to name, owner to uniqueId, hash to osType, timestamp to
   * extra.
   */
  public void fromMessage(SyncModels.BackupRecord record) {
    host = record.name;
    if(host!=null){
      try {
        // An unresolvable host keeps the previous address while host still takes the new text.
        address = InetAddress.getByName(host);
      } catch (UnknownHostException e) {
      }
    }
    this.name = record.path;
    this.uniqueId =record.owner;
    // A null or unrecognised hash yields unknown.
    this.osType = OsType.fromName(record.hash);
    this.extra =record.timestamp;
  }
  /**
   * Mirrors fromMessage, but the record timestamp is set fresh by updateTimestamp rather than
   * taken from extra, and count carries type.
   */
  public SyncModels.BackupRecord toMessage(){
    SyncModels.BackupRecord backupRecord = new SyncModels.BackupRecord();
    backupRecord.name = host;
    backupRecord.path = name;
    backupRecord.owner = uniqueId;
    backupRecord.hash = (osType==null)?null:osType.name();
    backupRecord.updateTimestamp();
    backupRecord.count = type;
    return backupRecord;
  }
}
