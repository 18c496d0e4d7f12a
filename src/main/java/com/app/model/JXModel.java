package com.app.model;

public class JXModel {
}
