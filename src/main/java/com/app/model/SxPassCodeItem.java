package com.app.model;

public class SxPassCodeItem {
}
