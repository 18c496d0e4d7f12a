package com.app.model;

public class FolderPlaceholder {
}
