package config;

public final class ContactDbConfig {
    public static final ContactDbConfig INSTANCE = new ContactDbConfig();

    public String getDatabaseName() {
        return "db_contact";
    }
}
