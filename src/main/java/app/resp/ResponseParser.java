package app.resp;

public class ResponseParser {
}
