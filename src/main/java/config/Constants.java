package config;

public class Constants {

    /** Where sign images are fetched: this machine, where stubs/ serves them. */
    public static final String BASE_URL = "http://localhost:8000";
}
