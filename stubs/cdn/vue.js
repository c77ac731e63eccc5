// Stands in for the CDN's vue 3.4.21.
