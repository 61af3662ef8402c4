package app.contact;

/**
 * One backed-up phone contact, a row of tab_contact.
 */
public class ContactInfo {
    public int id;
    public String contactId = "";
    public String name;
    /**
     * The photo's uri, "" when the contact has none.
     */
    public String head = "";
    public String phone = "";
    public String accountType;
    public String accountName;

    public ContactInfo() {
    }

    public ContactInfo(String contactId, String name, String head, String phone, String accountType, String accountName) {
        this.contactId = contactId;
        this.name = name;
        this.head = head;
        this.phone = phone;
        this.accountType = accountType;
        this.accountName = accountName;
    }

    public String getContactId() {
        return contactId;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
