package app.normero
