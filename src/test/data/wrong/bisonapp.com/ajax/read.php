{"error":"Too many requests"}
