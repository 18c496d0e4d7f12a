package app.resp;

public class UrlInfo {
}
