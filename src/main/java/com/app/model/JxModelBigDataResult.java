package com.app.model;

public class JxModelBigDataResult {
}
