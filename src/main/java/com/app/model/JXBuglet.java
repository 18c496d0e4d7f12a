package com.app.model;

public class JXBuglet {
}
