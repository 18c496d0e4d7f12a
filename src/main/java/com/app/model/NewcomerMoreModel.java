package com.app.model;

public class NewcomerMoreModel {
}
