package com.app.model;

public class ArtifactTagItem {
}
