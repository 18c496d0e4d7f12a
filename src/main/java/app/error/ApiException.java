package app.error;

public class ApiException {
}
