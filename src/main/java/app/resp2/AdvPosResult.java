package app.resp2;

public class AdvPosResult {
}
