package app.contacts.dao;

import java.util.Collection;
import java.util.List;

import app.contact.ContactInfo;

public interface ContactDao {
    void insertContacts(Collection<ContactInfo> contacts);

    /**
     * Rows are matched by id.
     */
    void updateContacts(Collection<ContactInfo> contacts);

    List<ContactInfo> getAllContacts();
}
